/*
 * Hosts a login and register screen under a custom title bar. onCreate requests the custom title,
 * installs the title layout, then takes an AuthLayoutConfig from the "layout" extra or builds a
 * default one, and finishes if there is no intent or the config has no form. setupLayout sets the
 * content, creates an AuthViewManager with the application's session and adds a login/register
 * switcher to the title's widget area. The setTitle overrides mirror every title change into the
 * custom title text.
 */
package com.qihoo360.ilauncher.support.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;

import unnamed.AccountSession;
import unnamed.AuthLayoutConfig;
import unnamed.AuthViewManager;
import unnamed.CloseClickListener;
import unnamed.TabSwitchListener;

public class AuthActivity extends Activity {

    private TextView titleText;

    private ImageView titleImage;

    private ViewGroup titleWidgetContainer;

    private AccountSession appSession;

    private AuthViewManager authController;

    /**
     * Created with the activity and attached to the title image in initCustomTitle.
     */
    private View.OnClickListener titleImageClickListener = new CloseClickListener(
            this);

    /**
     * 获取认证组件管理器
     */
    public static AuthViewManager getAuthController(AuthActivity activity) {
        return activity.authController;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title feature must be requested before any content is set, so it precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_activity);
        // Title views are looked up here, before onResume calls setTitle, which writes into
        // titleText.
        initCustomTitle();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        boolean defaultLayout = false;
        AuthLayoutConfig authLayout = intent
                .getParcelableExtra("layout");
        // A missing extra falls back to the default config, flagged so setupLayout sets its login
        // layout directly.
        if (authLayout == null) {
            authLayout = buildDefaultLayout();
            defaultLayout = true;
        }

        // A config without any form leaves nothing to show, so the activity closes.
        if (!authLayout.hasAnyForm()) {
            finish();
            return;
        }

        appSession = ((LauncherApplication) getApplication()).getImageCache()
                .getSession();
        setupLayout(authLayout, defaultLayout);
    }

    /**
     * 构造默认的登录界面
     */
    private static AuthLayoutConfig buildDefaultLayout() {
        AuthLayoutConfig authLayout = new AuthLayoutConfig();
        // Each setter returns the config, so the chain yields the filled object.
        return authLayout.setLoginLayoutId(R.layout.auth_activity)
                .setContainerId(R.id.login_panel)
                .setAccountInputId(R.id.login_name_input)
                .setPasswordInputId(R.id.login_password_input)
                .setCaptchaInputId(R.id.login_captcha_input)
                .setCaptchaImageId(R.id.iv_login_captcha)
                .setSubmitButtonId(R.id.login_btn)
                .setForgetButtonId(R.id.forget_password)
                .setRegisterLayoutId(R.id.register_panel)
                .setRegisterAccountInputId(R.id.register_name_input)
                .setRegisterPasswordInputId(R.id.register_password_input)
                .setRegisterEmailId(R.id.register_password_confirm_input)
                .setRegisterCodeInputId(R.id.register_captcha_input)
                .setRegisterSubmitId(R.id.iv_register_captcha)
                .setRegisterImageId(R.id.register_btn);
    }

    /**
     * 初始化界面
     * 
     * @param authLayout
     *            登录界面的布局配置
     * @param defaultLayout
     *            是否是默认的登陆界面
     */
    private void setupLayout(AuthLayoutConfig authLayout, boolean defaultLayout) {
        // 设置 Title 的样式，如不需要可以设置 layoutId == 0
        if (authLayout.layoutId != 0) {
            // A zero layoutId keeps the title layout installed by initCustomTitle.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, authLayout.layoutId);
        }

        if (defaultLayout) {
            // The default path sets the login layout as content; a supplied config goes through
            // applyLayout instead.
            setContentView(authLayout.loginLayoutId);
        } else {
            applyLayout(authLayout);
        }

        // Created after the content is set and exposed to other classes through getAuthController.
        authController = new AuthViewManager(this, authLayout, appSession);
        authController.switchMode(true);
        setupSwitcher();
    }

    private void applyLayout(AuthLayoutConfig authLayout) {
    }

    private void setupSwitcher() {
        // 自定义 Title 的样式
        View customer = getLayoutInflater().inflate(R.layout.auth_activity_switcher, null);
        View toRegister = customer.findViewById(R.id.to_register);
        View toLogin = customer.findViewById(R.id.to_login);
        // One listener handles both tabs and receives both views.
        TabSwitchListener listener = new TabSwitchListener(this, toRegister,
                toLogin);
        toRegister.setOnClickListener(listener);
        toLogin.setOnClickListener(listener);
        addCustomView(customer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the activity title on each resume so the custom title text shows it.
        setTitle(getTitle());
    }

    private void initCustomTitle() {
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.theme_activity_custom_title);

        titleImage = (ImageView) findViewById(R.id.custom_preference_activity_title_imageView1);
        titleImage.setOnClickListener(titleImageClickListener);
        titleText = (TextView) findViewById(R.id.custom_preference_activity_title_textView1);

        titleWidgetContainer = (ViewGroup) findViewById(R.id.custom_preference_activity_title_widgetView1);
    }

    /**
     * 设定自定义的View
     */
    protected final void addCustomView(View v) {
        // Does nothing when the view is null or the title layout has no widget container.
        if (v != null && titleWidgetContainer != null) {
            titleWidgetContainer.setVisibility(View.VISIBLE);
            titleWidgetContainer.addView(v);
            titleWidgetContainer.requestLayout();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Relies on titleText having been found in initCustomTitle during onCreate.
        titleText.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        titleText.setText(titleId);
    }

}

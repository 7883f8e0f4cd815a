/*
 * Drives a credential form. It wires editor actions and clicks to submit, checks the fields, and
 * hands an AccountInfo to the subclass's doLogin. Outcomes return through handleResult and
 * showError, which show or refresh the captcha row and send error codes to focus changes, toasts
 * or a network dialog. A captcha fetched through AuthRequests arrives in onCaptchaLoaded, and its
 * token goes out with the next submit. Account text feeds mail-suffix autocomplete, and suffix
 * counts and the last account persist in the private "auth" preferences. Subclasses must assign
 * the view fields before calling bindListeners.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import java.util.ArrayList;

public abstract class AuthForm
implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, CaptchaCallback
{
    /**
     * Scene passed to every captcha fetch, set once in the constructor.
     */
    private String captchaScene;
    /**
     * showCaptcha sets this, and hideCaptcha and resetCaptchaState clear it. hideFields leaves it
     * as it is, so showFields brings the captcha row back.
     */
    private boolean captchaRequired;
    protected View submitButton;
    protected AutoCompleteTextView accountInput;
    protected EditText passwordInput;
    /**
     * Stays null on forms without a password confirmation, and each use checks for null.
     */
    protected EditText confirmInput;

    protected EditText captchaInput;
    protected ImageView captchaImage;
    /**
     * Token of the captcha image now shown. onCaptchaLoaded sets it and clearFields or
     * resetCaptchaState drop it.
     */
    protected String captchaToken;

    protected TextView hintView;
    protected TextView errorView;
    protected TextView captchaHintView;
    protected ViewGroup formContainer;

    private final String[] mailSuffixes =
    {
        // 国内常用邮箱后缀
        "163.com",
        "126.com",
        "hotmail.com",
        "gmail.com",
        "sina.com",
        "sohu.com",
        "qq.com",
        "yahoo.com.cn",
        "yahoo.cn",
        "yeah.net",
        "live.cn",
        "tom.com",
    };

    /**
     * One list reused for all suggestions and refilled on each account change.
     */
    private ArrayList<String> mailSuggestions = new ArrayList<String>();
    /**
     * Suffixes with use counts. They are loaded and sorted in bindListeners and updated by
     * recordMailUsage.
     */
    private ArrayList<MailEntry> mailEntries = new ArrayList<MailEntry>();
    /**
     * Last account text handled, so change events that leave the text the same do not rebuild the
     * adapter.
     */
    private String lastAccount;

    private boolean mailAutoFilled;
    private Context context;

    public AuthForm(Context context, String scene)
    {
        this.context = context;
        captchaScene = scene;
    }

    /**
     * A form without confirmInput passes the match check, so only the account and password must be
     * non-empty.
     */
    protected boolean isFormValid()
    {
        return (!TextUtils.isEmpty(accountInput.getText())
            && !TextUtils.isEmpty(passwordInput.getText())
            && passwordsMatch());
    }

    protected AccountInfo buildAccountInfo()
    {
        return new AccountInfo(
            accountInput.getText().toString(),
            passwordInput.getText().toString(),
            captchaInput.getText().toString(),
            captchaToken
        );
    }

    /**
     * Needs accountInput, passwordInput, captchaInput, captchaImage and submitButton assigned,
     * while confirmInput may be null. It ends by loading the suffixes and attaching the text
     * watcher.
     */
    protected void bindListeners()
    {
        accountInput.setOnEditorActionListener(this);
        passwordInput.setOnEditorActionListener(this);
        if (confirmInput != null)
        {
            confirmInput.setOnEditorActionListener(this);
        }
        captchaInput.setOnEditorActionListener(this);

        captchaImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        initMailEntries();
    }

    private void initMailEntries()
    {
        mailEntries = loadMailList();
        // sortMailList reorders the list in place, so mailEntries itself ends up sorted.
        sortMailList(mailEntries);

        // Added last, so suggestions are built only once the suffix list is ready.
        accountInput.addTextChangedListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (v == accountInput)
        {
            passwordInput.requestFocus();
        }
        else if (v == passwordInput)
        {
            if (confirmInput != null)
            {
                confirmInput.requestFocus();
            }
            else
            {
                if (captchaInput.getVisibility() == View.VISIBLE)
                {
                    captchaInput.requestFocus();
                }
                else
                {
                    submit();
                }
            }
        }
        else if (v == confirmInput)
        {
            if (captchaInput.getVisibility() == View.VISIBLE)
            {
                captchaInput.requestFocus();
            }
            else
            {
                submit();
            }
        }
        else if (v == captchaInput)
        {
            submit();
        }
        return false;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Reads the field rather than s. The adapter is replaced on each real change so the
        // dropdown shows the new suggestions.
        String text = accountInput.getText().toString();
        if (!text.equals(lastAccount))
        {
            lastAccount = text;
            updateMailSuggestions(text);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(accountInput.getContext(),
                R.layout.auth_activity_auto_complete_item, mailSuggestions);
            accountInput.setAdapter(adapter);

            if (!mailAutoFilled)
            {
                mailAutoFilled = true;
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    @Override
    public void afterTextChanged(Editable s)
    {
    }
    // 显示登陆区表单内容
    protected void showFields()
    {
        formContainer.setVisibility(View.VISIBLE);
        accountInput.setVisibility(View.VISIBLE);
        passwordInput.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);

        if (hintView != null)
        {
            hintView.setVisibility(View.VISIBLE);
        }
        if (errorView != null)
        {
            errorView.setVisibility(View.VISIBLE);
        }
        // Restores the captcha row if it was required before the form was hidden.
        if (captchaRequired)
        {
            showCaptcha();
        }
    }
    // 隐藏表单内容
    protected void hideFields()
    {
        // Inputs are cleared first, which also drops the captcha image and token.
        clearInputs();

        formContainer.setVisibility(View.GONE);
        accountInput.setVisibility(View.GONE);
        passwordInput.setVisibility(View.GONE);
        captchaInput.setVisibility(View.GONE);
        captchaImage.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        if (hintView != null)
        {
            hintView.setVisibility(View.GONE);
        }
        if (errorView != null)
        {
            errorView.setVisibility(View.GONE);
        }
        if (captchaHintView != null)
        {
            captchaHintView.setVisibility(View.GONE);
        }
    }
    protected void clearInputs()
    {
        accountInput.setText(null);
        clearFields();
    }
    // 清空填表
    protected void clearFields()
    {
        passwordInput.setText(null);

        captchaInput.setText(null);
        captchaImage.setImageBitmap(null);
        captchaToken = null;

        if (hintView != null)
        {
            hintView.setText(null);
        }
        if (errorView != null)
        {
            errorView.setText(null);
        }
        if (captchaHintView != null)
        {
            captchaHintView.setText(null);
        }
    }

    protected boolean isCaptchaRequired()
    {
        return captchaRequired;
    }

    // 重置
    protected void resetCaptchaState()
    {
        captchaRequired = false;
        captchaInput.setText("");
        captchaToken = null;
    }

    // 验证码表单项显示
    protected void showCaptcha()
    {
        captchaInput.setVisibility(View.VISIBLE);
        captchaImage.setVisibility(View.VISIBLE);
        if (captchaHintView != null)
        {
            captchaHintView.setVisibility(View.VISIBLE);
        }
        captchaRequired = true;
    }

    // 验证码表单项隐藏
    protected void hideCaptcha()
    {
        captchaInput.setVisibility(View.GONE);
        captchaImage.setVisibility(View.GONE);
        if (captchaHintView != null)
        {
            captchaHintView.setVisibility(View.GONE);
        }
        // Focus moves back to the password field because the captcha field is gone.
        passwordInput.requestFocus();
        captchaRequired = false;
    }

    // 重新获取验证码
    protected void refreshCaptcha()
    {
        // The result arrives later in onCaptchaLoaded or onErrorCode.
        AuthRequests.fetchCaptcha(captchaScene, this);
    }
    // 提交表单
    protected abstract void doLogin();

    protected void hideKeyboard()
    {
        InputMethodManager inputManager = (InputMethodManager)passwordInput.getContext().
            getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(passwordInput.getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private boolean passwordsMatch()
    {
        if (confirmInput != null)
        {
            // Requires a non-empty confirmation equal to the password text. "abc" and "abc" match,
            // but "abc" and "" do not.
            return !TextUtils.isEmpty(confirmInput.getText()) && confirmInput.getText().toString().
                equals(passwordInput.getText().toString());
        }
        else
        {	
            return true;
        }
    }

    @Override
    public void onCaptchaLoaded(Bitmap bitmap, String token)
    {
        captchaImage.setImageBitmap(bitmap);
        // A null bitmap and token, which CaptchaTask passes after a decode failure, clear the
        // image and token.
        captchaToken = token;
    }

    @Override
    public void onClick(View v)
    {
        if (v == submitButton)
        {
            submit();
        }
        else if (v == captchaImage)
        {
            refreshCaptcha();
        }
    }

    private void submit()
    {
        if (isFormValid())
        {
            hideKeyboard();
            doLogin();
        }
        else
        {	
            // An invalid form is reported as -1003, which focuses the first missing field and
            // shows a message.
            handleErrorCode("-1003");
        }
    }

    private ArrayList<MailEntry> defaultMailList()
    {
        ArrayList<MailEntry> entries = new ArrayList<MailEntry>();
        // Each built-in suffix starts with a count of zero.
        for (String suffix : mailSuffixes)
        {
            entries.add(new MailEntry(this, suffix, 0));
        }
        return entries;
    }
    private String serializeMailList(ArrayList<MailEntry> entries)
    {
        String result = "";
        if (!entries.isEmpty())
        {
            StringBuilder sb = new StringBuilder();
            for (MailEntry entry : entries)
            {
                sb.append(entry.address).append("|").append(entry.count).append("||");
            }
            // Entries are written as address|count joined by ||, and the trailing || is cut. For
            // example, [163.com:2, qq.com:0] becomes "163.com|2||qq.com|0".
            result = sb.substring(0, sb.length() - 2);
        }
        return result;
    }
    private ArrayList<MailEntry> parseMailList(String mailList)
    {
        ArrayList<MailEntry> entries;
        // An empty stored value, which is the loadPref default, falls back to the built-in
        // suffixes.
        if (mailList != null && !"".equals(mailList))
        {
            entries = new ArrayList<MailEntry>();
            String[] parts = mailList.split("\\|\\|");
            for (String part : parts)
            {
                // Each part must have the address|count form written by serializeMailList, and the
                // count is parsed as an integer.
                String[] kv = part.split("\\|");
                entries.add(new MailEntry(this, kv[0], Integer.valueOf(kv[1])));
            }
        }
        else
        {
            entries = defaultMailList();
        }
        return entries;
    }

    private ArrayList<MailEntry> loadMailList()
    {
        String mailList = loadPref("mail_list");
        return parseMailList(mailList);
    }
    // Moves used suffixes to the front, ordered by descending use count
    private ArrayList<MailEntry> sortMailList(ArrayList<MailEntry> entries)
    {
        // Entries with a positive count move into this list in descending count order and are
        // removed from entries. Zero-count entries keep their relative order after them. An equal
        // count is inserted before the existing entry, so later entries come first on ties.
        // Example: [a:0, b:2, c:0, d:3, e:2] gives [d, e, b, a, c].
        ArrayList<MailEntry> list = new ArrayList<MailEntry>();
        for (int i = 0, len = entries.size(); i < len; i++)
        {
            MailEntry entry = entries.get(i);
            if (entry.count > 0)
            {
                int insertIndex = list.size();
                for (int pos = 0, l = list.size(); pos < l; pos++)
                {
                    MailEntry existing = list.get(pos);
                    if (existing.count <= entry.count)
                    {
                        insertIndex = pos;
                        break;
                    }
                }
                list.add(insertIndex, entry);
                // Removing an item shifts the later ones down, so i and len step back to reach the
                // next entry.
                entries.remove(i);
                i--;
                len--;
            }
        }
        // The list is changed in place and also returned.
        entries.addAll(0, list);
        return entries;
    }
    private void updateMailSuggestions(String text)
    {
        mailSuggestions.clear();
        int index = text.indexOf("@");
        String prefix = "";
        String suffix = "";
        if (index > 0)
        {
            prefix = text.substring(0, index);
            suffix = text.substring(index + 1, text.length());
        }

        if (prefix != null && prefix.length() > 0)
        {
            prefix += "@";
            for (int i = 0, len = mailEntries.size(); i < len; i++)
            {
                MailEntry entry = mailEntries.get(i);
                if (entry.address.startsWith(suffix))
                {
                    String suggest = prefix + entry.address;
                    mailSuggestions.add(suggest);
                }
            }
        }
    }
    /**
     * The account is saved even without '@'. Only text with '@', and no '|' after it, updates the
     * suffix counts.
     */
    public void recordMailUsage()
    {
        String account = accountInput.getText().toString();
        saveAccount(account);

        int index = account.indexOf("@");
        if (index != -1 && account.indexOf("|", index) == -1)
        {
            String suffix = account.substring(index + 1, account.length());
            boolean found = false;
            for (int i = 0, len = mailEntries.size(); i < len; i++)
            {
                MailEntry entry = mailEntries.get(i);
                if (suffix.equals(entry.address))
                {
                    entry.count++;
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                mailEntries.add(new MailEntry(this, suffix, 1));
            }
            // New counts change the dropdown order only after the list is loaded and sorted again.
            saveMailList();
        }
    }

    protected void restoreAccount()
    {
        String account = loadPref("account");
        // Setting the text fires onTextChanged, so suggestions for the saved account are built,
        // and the cursor is then placed at the end.
        accountInput.setText(account);
        Selection.setSelection(accountInput.getText(), accountInput.getText().length());
        accountInput.requestFocus();
    }
    private void saveAccount(String account)
    {
        savePref("account", account);
    }
    private void saveMailList()
    {
        String mailList = serializeMailList(mailEntries);
        savePref("mail_list", mailList);
    }

    private String loadPref(String key)
    {
        SharedPreferences preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    private void savePref(String key, String value)
    {
        SharedPreferences preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
        // commit writes the value synchronously.
        preferences.edit().putString(key, value).commit();
    }

    protected void onLoginSuccess()
    {
        // Saves the account and suffix counts, empties the password and drops any captcha state.
        hideKeyboard();
        recordMailUsage();

        passwordInput.setText("");
        resetCaptchaState();
        hideCaptcha();
    }

    protected void handleResult(String errno)
    {	
        // When a captcha is already shown, a network error leaves it untouched.
        if (isCaptchaRequired() && ErrorMessages.isNetworkError(errno))
        {
            return;
        }

        // 5010 and 5011 bring up the captcha row with a fresh image.
        if ("5010".equals(errno) || "5011".equals(errno))
        {
            showCaptcha();
            refreshCaptcha();
            captchaInput.requestFocus();
        }
        else if (errno != null)
        {
            // With the captcha shown, any other error fetches a new image and clears the typed
            // answer.
            if (isCaptchaRequired())
            {
                refreshCaptcha();
                captchaInput.setText(null);
            }
            else
            {
                hideCaptcha();
            }
        }
        else
        {
            // A null code hides the captcha.
            hideCaptcha();
        }
    }

    protected void showError(String errno, String errstr)
    {
        // Codes that start with '-' and are longer than two characters, such as "-1002", go to
        // handleErrorCode. Shorter ones, such as "-1", get a theme message toast.
        if (errno.startsWith("-"))
        {
            if (errno.length() > 2)
            {
                handleErrorCode(errno);
            }
            else
            {
                DialogUtils.showToast(context, ErrorMessages.getThemeMessage(context, errno));
            }
        }
        else if ("5010".equals(errno))
        {
            DialogUtils.showToastResource(context, R.string.captcha_in_need);
        }
        else
        {	
            DialogUtils.showToast(context, ErrorMessages.getErrnoMessage(context, errno));
        }
    }

    private void handleErrorCode(String errnum)
    {
        // -1002 opens the network dialog, and -1003 focuses the first empty or mismatched field.
        // -1004 and -1005 select the account or password text. Branches that return show their own
        // toast, and every other path ends with the generic message for the code.
        if ("-1002".equals(errnum))
        {
            showNetworkDialog();
        }
        else if ("-1003".equals(errnum))
        {
            if (TextUtils.isEmpty(accountInput.getText()))
            {
                accountInput.requestFocus();
            }
            else if (TextUtils.isEmpty(passwordInput.getText()))
            {
                passwordInput.requestFocus();
            }
            else if (confirmInput != null && TextUtils.isEmpty(confirmInput.getText()))
            {
                confirmInput.requestFocus();
                DialogUtils.showToastResource(context, R.string.register_pwd_confirm_need);
                return;
            }
            else if (confirmInput != null && !passwordsMatch())
            {
                // Both password fields are fully selected so they can be retyped.
                Selection.setSelection(passwordInput.getText(), 0, passwordInput.getText().length());
                Selection.setSelection(confirmInput.getText(), 0, confirmInput.getText().length());
                DialogUtils.showToastResource(context, R.string.register_pwd_confirm_fail);
                return;
            }
            else if (captchaRequired && TextUtils.isEmpty(captchaInput.getText()))
            {
                captchaInput.requestFocus();
                DialogUtils.showToastResource(context, R.string.invalid_param_with_captcha);
                return;
            }
        }
        else if ("-1004".equals(errnum))
        {
            Selection.setSelection(accountInput.getText(), 0, accountInput.getText().length());
            accountInput.requestFocus();
        }
        else if ("-1005".equals(errnum))
        {
            Selection.setSelection(passwordInput.getText(), 0, passwordInput.getText().length());
            passwordInput.requestFocus();
        }

        DialogUtils.showToast(context, ErrorMessages.getErrorCodeMessage(context, errnum));
    }
    private void showNetworkDialog()
    {
        // The confirm button opens settings through SettingsDialogListener, and cancel has no
        // listener.
        DialogUtils.showConfirmDialog(
            context,
            context.getString(R.string.unavailable_network),
            context.getString(R.string.unavailable_network_tip),
            context.getString(R.string.unavailable_network_to_setting),
            new SettingsDialogListener(this),
            context.getString(android.R.string.cancel),
            null
        );
    }
    final void openSettings()
    {
        Intent intent = new Intent();
        // The class name is resolved within this context's package.
        intent.setClassName(this.context, "com.qihoo360.ilauncher.settings.SettingsActivity");
        context.startActivity(intent);
    }
}

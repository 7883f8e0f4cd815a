/*
 * Builds the widget panel's icons off the UI thread. It collects items from every widget source
 * and every built-in clock-weather widget, and adds one placeholder icon per item plus a trailing
 * "more" icon to the host panel. It then signals the handler and passes the item-to-icon map to
 * bindWidgets. state.dirty is checked between steps so an invalidated load stops early, but icons
 * added before that point stay on the panel.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.qihoo360.ilauncher.LauncherApplication;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.screenedit.SubPanelChildIconView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WidgetLoaderThread extends Thread {

  private final LoadFlags state;
  private final Context context;
  private final Map<WidgetSourceItem, SubPanelChildIconView> views;
  private final Handler handler;
  private final WidgetSubPanel host;

  WidgetLoaderThread(Handler handler, LoadFlags state,
      Map<WidgetSourceItem, SubPanelChildIconView> views, WidgetSubPanel owner) {
    this.handler = handler;
    this.state = state;
    this.context = owner.context;
    this.views = views;
    this.host = owner;
  }

  @Override
  public void run() {
    if (state.dirty) {
      return;
    }

    // 1. 读出所有 App Widget 的列表。
    List<? extends WidgetSource> widgets = WidgetListBuilder.getAllWidgets(context, state);

    // 2. 构造要搜索的皮肤包名
    LauncherApplication application = (LauncherApplication) context.getApplicationContext();
    // The installed-app list is cached on the application, so later loads reuse it instead of
    // querying PackageManager.
    List<ApplicationInfo> apps = application.getInstalledApps();
    if (apps == null) {
      apps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
      application.setInstalledApps(apps);
    }
    List<ApplicationInfo> skins = new ArrayList<ApplicationInfo>();
    for (ApplicationInfo app : apps) {
      // Only packages with this name prefix count as skins and are passed to each source's
      // buildItems.
      if (app.packageName.startsWith("net.renrira.launcher")) {
        skins.add(app);
      }
      if (state.dirty) {
        return;
      }
    }

    // 3. 从 Widget 列表里收集。
    List<WidgetSourceItem> startupWidgets = new ArrayList<WidgetSourceItem>();
    for (WidgetSource widget : widgets) {
      startupWidgets.addAll(widget.buildItems(context, skins));
      if (state.dirty) {
        return;
      }
    }

    // 4. 从启动器内置 Widget 里收集。
    for (ClockWeatherWidget widget : ClockWeatherWidget.getClockWeatherWidgets(context)) {
      startupWidgets.addAll(((WidgetSource) widget).buildItems(context, skins));
      if (state.dirty) {
        return;
      }
    }

    // 5. 为每个 Widget 添加图标项。
    for (WidgetSourceItem widget : startupWidgets) {
      SubPanelChildIconView icon = host.createIconView();
      icon.setTag(WidgetPanelEntry.ofLauncherWidget(widget));
      // Each icon starts with the loading drawable; this thread sets no real icon.
      icon.setIcon(R.drawable.icon_in_loading);
      icon.setOnLongClickListener(host);
      if (widget instanceof BuiltinWidgetItem) {
        icon.setIgnoreLabelSpanInfo(true);
      }
      host.addIcon(icon);
      // Records which icon belongs to which item; bindWidgets receives this map.
      views.put(widget, icon);

      if (state.dirty) {
        return;
      }
    }

    // 6. 添加 “ 更多 Widget ” 图标。
    SubPanelChildIconView icon = host.createIconView();
    icon.setIcon(context.getResources().getDrawable(R.drawable.screen_edit_add_more));
    icon.setTag(WidgetPanelEntry.newMoreWidgetEntry());
    host.addIcon(icon);

    // 7. Post 消息异步去加载。
    if (state.dirty) {
      return;
    }
    handler.sendEmptyMessage(2);
    host.bindWidgets(views);
  }

}

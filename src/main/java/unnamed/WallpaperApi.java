/*
 * Builds request parameters and service addresses for the wallpaper server, and runs each load by
 * fetching a JSON string through HttpRequestRunner and handing it to WallpaperJsonParser, which
 * fills the caller's page, section or holder. The builders layer on each other: buildBaseParams
 * adds package, lc, network, version and token; buildWallpaperParams adds screen size and type;
 * the list, paged, subject and category builders add paging on top. buildPageParams stands apart,
 * with package, page, size and width only. Page size depends on the network, 500 on Wi-Fi and 50
 * otherwise.
 */
package unnamed;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WallpaperApi {

	private static final String HTTP_API_BASE = "http://wallpaper-service.example/";
	private static final String HTTP_WALLPAPERS = HTTP_API_BASE + "wallpapers/";


	/**
	 * Compares the name from DeviceUtil with "WIFI" ignoring case; any other name gives 50.
	 */
	private static int pageSize(Context ctx) {
		boolean wifi = "WIFI".equalsIgnoreCase(DeviceUtil
				.getNetworkTypeName(ctx));
		return wifi ? 500 : 50;

	}

	/**
	 * Carries none of the base parameters such as the token; example: page 3 on Wi-Fi with a
	 * 1080-pixel-wide screen gives page=3, psize=500, cw=540.
	 */
	public static Map<String, String> buildPageParams(Context ctx, int page) {
		// psize怎么取值
		final int psize = pageSize(ctx);

		Map<String, String> param = new HashMap<String, String>();
		param.put("pkg", "com.example.launcher");
		// 在当前分类（热门、热搜、分类）下访问的页码
		param.put("page", page + "");
		// 每页返回数量
		param.put("psize", String.valueOf(psize));
		// 期望宽度
		param.put("cw", (DeviceUtil.getScreenWidth(ctx) / 2) + "");

		return param;
	}

        public static Map<String,String> buildBaseParams(Context ctx) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("pkg", "com.example.launcher");

		// lc and token are URL-encoded here because HttpUtil.buildQuery joins values without
		// encoding; net is "wifi" when Wi-Fi is connected and "2g" for anything else.
		param.put("lc", URLEncoder.encode(DeviceInfo.getLc(ctx)));
		param.put("net", (NetworkUtils.isWifiConnected(ctx)?"wifi":"2g"));
		param.put("ver", ApkInstaller.getVersionCode(ctx, ctx.getPackageName())+"");
		param.put("token", URLEncoder.encode(AccountPrefs.getInstance(ctx).getToken()));

		return param;
	}

	public static Map<String,String> buildWallpaperParams(Context ctx) {
		Map<String,String> param = buildBaseParams(ctx);

		param.put("w", DeviceUtil.getScreenWidth(ctx)+"");
		param.put("h", DeviceUtil.getScreenHeight(ctx)+"");

		param.put("type", "wallpaper");
		return param;
	}

	public static Map<String,String> buildListParams(Context ctx, int page, int psize) {
		Map<String,String> param = buildWallpaperParams(ctx);
		// A page of -1 leaves out both page and psize; buildPagedParams below does the same.
		if (page != -1) {
			param.put("page", page+"");
			param.put("psize", psize+"");
		}
		return param;
	}

	public static final Map<String, String> buildPagedParams(Context ctx,
			int page, int psize) {
		Map<String, String> param = buildWallpaperParams(ctx);
		if (page != -1) {
			param.put("page", String.valueOf(page));
			// 每页返回数量
			param.put("psize", String.valueOf(psize));
		}
		return param;
	}

	public static Map<String,String> buildSubjectParams(Context context,String subId, int page) {
		// Adds the subject id, half the screen width as cw, the page, and psize from pageSize.
		Map<String,String> param = buildWallpaperParams(context);
		param.put("subjectId", subId);
		param.put("cw", (DeviceUtil.getScreenWidth(context) / 2) + "");
		param.put("page", page+ "");
		param.put("psize", String.valueOf(pageSize(context)));

		return param;
	}

	public static Map<String, String> buildCategoryParams(Context ctx,
			int page) {
		final int psize = pageSize(ctx);
		return buildCategoryPageParams(ctx, page, psize);
	}

	public static Map<String, String> buildCategoryPageParams(Context ctx,
			int page, int psize) {
        	// Always sets page and psize, even for page -1, unlike buildListParams.
        	Map<String, String> param = buildWallpaperParams(ctx);
		// 在当前分类（热门、热搜、分类）下访问的页码
		param.put("page", String.valueOf(page));
		// 期望宽度
		param.put("cw", String.valueOf(DeviceUtil.getScreenWidth(ctx) / 2));

		// 每页返回数量
		param.put("psize", String.valueOf(psize));

		return param;
	}

	/**
	 * 获取分类的请求地址
	 */
    public static String fetchCategories(Context ctx) {
        // Returns only the URL with base params appended; no request is sent here.
        final String url = HTTP_WALLPAPERS + "categories";
        final Map<String, String> params = buildBaseParams(ctx);
        return HttpUtil.appendQuery(url, params);
    }

	/**
	 * 获取专题列表
	 */
    public static boolean loadSubjectList(Context ctx, WallpaperPage pager) {
        String service = HTTP_API_BASE + "subject/list";
        // Always asks for the first page with four entries.
        Map<String, String> params = buildListParams(ctx, 1,4);
        String json = HttpRequestRunner.fetchString(ctx, service, params);
        return WallpaperJsonParser.parseListPage(json, pager);
    }

	public static boolean loadSubjects(Context ctx, WallpaperPage pager) {
		// Passes -1 so the request carries no page or psize.
		return loadSubjectsPage(ctx, pager, -1, -1);
	}

	/**
	 * 专题列表
	 */
	public static boolean loadSubjectsPage(Context ctx, WallpaperPage pager,
			int page, int psize) {
		String service = HTTP_API_BASE + "subject/subjects";
		Map<String, String> params = buildPagedParams(ctx, page, psize);
		String json = HttpRequestRunner.fetchString(ctx, service, params);
		return WallpaperJsonParser.parseListPage(json, pager);
	}

	/**
	 * 某个专题下的壁纸列表
	 * 
	 * @param subId
	 *            专题ID
	 * @param page
	 *            页码
	 * @param replace
	 *            是否已显示更多为条件请求的数据
	 */
	public static boolean loadSubjectDetail(Context ctx,
			WallpaperSection section, int page, boolean replace,
			String subId) {
		String service = HTTP_API_BASE + "subject/detail";
		Map<String, String> params = buildSubjectParams(ctx, subId, page);
		final String json = HttpRequestRunner.fetchString(ctx, service, params);
		return WallpaperJsonParser.parseSubjectDetail(json, section, subId,
				replace);
	}

	/**
	 * 加载某一种类型的壁纸列表 热门、最新
	 */
	public static boolean loadWallpapers(Context ctx,
			WallpaperListHolder holder, int page, boolean replace, String type) {
		// Any type other than "newest" or "hots" leaves service null when it reaches fetchString.
		String service = null;
		if ("newest".equals(type))
			service = HTTP_WALLPAPERS + "newest";
		else if ("hots".equals(type))
			service = HTTP_WALLPAPERS + "hots";

		// psize follows the network through pageSize, e.g. 50 on mobile.
		Map<String, String> params = buildCategoryParams(ctx, page);

		String json = HttpRequestRunner.fetchString(ctx, service, params);
		return WallpaperJsonParser.parseWallpaperPageAgain(ctx, json, holder,
				replace, type);
	}
	public static ArrayList<WallpaperItem> loadWallpaperPage(Context ctx, int page, int psize,
			String type) {

		String service = null;
		if ("newest".equals(type))
			service = HTTP_WALLPAPERS + "newest";
		else if ("hots".equals(type))
			service = HTTP_WALLPAPERS + "hots";
		// Here the caller chooses psize instead of pageSize.
		Map<String, String> params = buildCategoryPageParams(ctx, page, psize);

		String json = HttpRequestRunner.fetchString(ctx, service, params);
		return WallpaperJsonParser.parseSearchResults(ctx, json, type);
	}


	/**
	 * 加载某一个分类下的壁纸
	 */
	public static boolean loadCategory(Context ctx, WallpaperListHolder holder,
			int page, boolean replace, String catId) {
		// Uses buildPageParams, so this request carries no base or screen-size parameters; the
		// category id becomes the last path segment, e.g. cate/abc for "abc".
		Map<String, String> params = buildPageParams(ctx, page);
        	String service = HTTP_WALLPAPERS + "cate/" + catId;
		String json = HttpRequestRunner.fetchString(ctx, service, params);
		return WallpaperJsonParser.parseWallpaperPage(ctx, json, holder,
				replace, catId);
	}
}

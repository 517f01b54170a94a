/*
 * Central table of server addresses, request paths and response status codes, all as string
 * constants. BASE_URL is built from BASE_FILE_URL plus a fixed segment, and the endpoint constants
 * begin with a slash so they can be appended to it. PM2 is the one full address with its own
 * scheme and host. The status codes are held as strings rather than numbers, and a few values are
 * shared by more than one constant.
 */
package com.brivoza.app;

/**
 * 请求接口
 */
public class ConfigServerUrl {

    /**
     * 服务器地址ip
     */
    public static final String BASE_IP             = "www.app-server.example";
    /**
     * 不能修改服务器地址
     */
    public static final String BASE_FILE_URL             = "https://app-server.example";
    /**
     * 不能修改服务器地址
     */
    public static final String BASE_URL             = BASE_FILE_URL + "/index.php/Server";

    public static final String SHARE_URL            = "/Load/shareView"; // 分享地址

    /**
     * A complete http address on another host, not a path under BASE_URL; PM below is the
     * server-side path whose comment names the same PM2.5 data.
     */
    public static final String PM2 = "http://www.pm25.in/api/querys/pm2_5.json"; //拉取网络PM2.5

    public static final String PM = "/User/city_pm25"; //拉取网络PM2.5

    public static final String FLOWING_AD           = "/Ad/adIndex"; //首页底部 新闻列表

    public static final String REGISTER             = "/Login/registers"; //注册

    /**
     * Holds the same path as LOGIN, so both constants address one endpoint.
     */
    public static final String OPINION              = "/Login/login";

    public static final String LOGIN                = "/Login/login"; //新的登录接口 包括注册

    public static final String LOGIN_OUT            = "/Login/logout"; //退出登录

    public static final String SHOPPING             = "/Load/shopping"; //首页  购物接口

    /**
     * Holds the same path as HOME_CYCLE_IMG further down.
     */
    public static final String SHOPPING_LIST        = "/Advertising/led_roll"; //首页  购物接口

    public static final String PAD_BINDING_WHETHER  = "/Machine/pad_is_bangding"; //是否绑定机器

    public static final String CHECK_STOCK          = "/Buy/checkShop"; //查询库存

    public static final String SN_VALIDATE          = "/Binding/verifSn"; //检验设备是否已绑定 丨 sn 验证

    public static final String SUCCESS_CIGARETTE_LIST = "/Load/loadData"; //拉取币券列表 以及 洗护用品 下单列表

    public static final String BING_MACHINE         = "/Machine/addMachine"; // 绑定,没有机器绑定

    public static final String SN_BINDING           = "/Binding/snBinding"; // 通过sn绑定设备

    public static final String ROUTER_LIST          = "/Binding/loadRouterlist"; //路由器列表

    public static final String UNBIND               = "/Binding/Unbind"; //设备解绑定

    public static final String SHOP_CONTAIN_MACHINE = "/Machine/machine2shop"; //商家机器表全部数据   没有参数  没有参数

    public static final String NOTICE_DELETE        = "/Load/delete"; //公告删除  没有参数  没有参数

    public static final String MACHINE_STATE        = "/Machine/machineState"; // 查询分享出去的机器信息 没有参数  没有参数

    public static final String USER_RECORD          = "/Buy/getRecord"; //拉取用户购买记录

    public static final String DRAWER_INFO          = "/Buy/showDrawer"; // 获取抽屉信息

    public static final String BUY_CIGARETTES       = "/Buy/buyCigarette"; // 购买香烟

    public static final String CHANGE_PASSWORD      = "/User/changePassword"; // 修改密码

    /**
     * A status code placed among the paths; it has no leading slash and is not a request path.
     */
    public static final String SUCCESS_USER_RECORD  = "888802"; // 获取用户购买记录成功

    public static final String HOME_CYCLE_IMG       = "/Advertising/led_roll"; // 首页轮播图

    public static final String FEED_BACK            = "/User/me_message"; // 用户意见反馈

    public static final String VERIFICATION_PW      = "/User/verificationPW"; // 验证密码

    public static final String MODIFY_DEVICE_NAME   = "/User/saveRouterName"; // 修改设备名称

    public static final String MODIFY_INFO          = "/User/savePersonageMessage"; // 修改用户信息

    public static final String DEVICE_DRAWER_STOCK  = "/Buy/machineRemain"; // 机器抽屉库存

    public static final String BINDING              = "/Binding/binding"; // 绑定商家信息

    public static final String DRAWER_STOP          = "/Buy/stopDrawer"; // 停止抽屉

    public static final String MODIFY_PASSWORD      = "/Buy/editPwd"; // 修改密码

    public static final String FILTER_TIME          = "/Load/loadRouter"; // 拉取过滤时间

    public static final String FILTER_RESET         = "/Load/renewal_run"; // 滤芯重置

    public static final String LOG_CRASH            = "/Load/upload"; // 请求埋点记录

    public static final String CIGA_STOCK           = "/Buy/shopCigaretteRemain"; // 不用登录,只需要sn 获取烟的库存

    public static final String NOTIFY               = "/Load/gonggao"; // 公告接口

    public static final String BINDING_MODIFY       = "/Machine/check"; // 修改绑定

    public static final String BINDING_REMOVE       = "/Machine/delect_mac"; // 删除绑定

    public static final String REPLENISH            = "/Load/andGoods"; // 补货的接口

    public static final String UPLOAD_TOPPHOTO      = "/User/up_top_photo"; // 上传用户头像

    // 返回码
    public static final String SUCCESS              = "9200";//成功
    public static final String FAILURE              = "9400";//失败
    /**
     * NO_RECORD and DRAWER_NOT_USER share the value 888896, so a reply carrying it matches both
     * constants, and only the request that was sent tells them apart.
     */
    public static final String NO_RECORD            = "888896";//没有数据
    /**
     * This value, together with 500 and 401 below, reuses an HTTP status number written as a
     * string.
     */
    public static final String NET_ERROR            = "404";//连接服务器失败
    /**
     * A request path among the return codes; like the endpoint constants it begins with a slash.
     */
    public static final String ABNORMAL             = "/Load/abnormal";//异常接口
    public static final String PARAMETER_FAILURE    = "9540";//参数失败
    public static final String NO_REGISTRATION      = "9560";//未注册
    public static final String ERROR_SECRET         = "9570";//密码错误
    public static final String REGISTERED           = "9580";//已经注册
    public static final String OTHER_LOGIN          = "999999";//此账号已登入其他设备
    public static final String ERROR_DATABASE       = "888897";//数据库异常
    /**
     * Same value, 999991, as FAILURE_MACHINE_BINDING, so an equality check on the reply cannot
     * tell the two apart.
     */
    public static final String FAILURE_REPLENISH    = "999991";//补货失败
    public static final String REPLENISH_FINISHED   = "999989";//商品已补满
    public static final String SUCCESS_BUY          = "888801";//购买成功
    public static final String BUY_FINISHED         = "888891";//全部购买成功
    public static final String BUY_NOT_ALL          = "888898";//部分抽屉有烟
    public static final String FAILURE_MACHINE_BINDING = "999991";//机器绑定失败
    public static final String SUCCESS_MACHINE_BINDING = "999990";//机器绑定成功
    public static final String SUCCESS_BINDING_MACHINE = "999992";//已绑定机器
    public static final String DRAWER_NOT_USER      = "888896";//抽屉不可用
    public static final String MACHINE_ENOUGH       = "999997";//机器已存满
    public static final String SUCCESS_DRAWER       = "555590";//抽屉操作成功
    public static final String FAILURE_DRAWER       = "555591";//抽屉操作失败
    public static final String MACHINE_BINDING_REPEAT = "999996";//机器绑定重复
    public static final String LOGIN_FAILURE = "111198";//登录失败
    public static final String SUCCESS_OTHER_SHOP = "111195";//登入他人店铺成功
    public static final String JSON_ERROR = "500";//json服务器错误
    public static final String FILE_FAILURE = "401";//文件上传失败 建议重新上传

    //++++++++++++++++++++ 广告加钱 start ++++++++++++++++++++++++++++++++++++
    public static final String AD_SUCCESS = "777701";//广告推广成功
    /**
     * AD_SUCCESS and AD_NULL share the 7777 prefix and differ only in their last two digits.
     */
    public static final String AD_NULL = "777792";// 广告没有用户
    //++++++++++++++++++++ 广告加钱 >>>> end ++++++++++++++++++++++++++++++++++++
}

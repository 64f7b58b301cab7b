/*
 * Holds the server addresses the app calls, as public static strings. Most endpoint URLs are
 * formed by appending an "api/" path to HOST. Static fields initialise in the order they are
 * written, so HOST must stay declared above the URLs built from it; otherwise they would be built
 * while HOST is still null and start with "null". Two other base addresses and a feature flag sit
 * alongside them.
 */
package com.pellatro.moa.millionsofallies.appconfig;

public class WebSite {

    /**
     * Base for every endpoint URL below. The fields are not final, but the endpoint strings are
     * built once when the class loads. Reassigning HOST afterwards therefore leaves every
     * already-built URL pointing at the old base, so each would have to be rebuilt as well.
     */
    public static String HOST = "https://app-server.example/";

    /**
     * A separate base address, used by none of the URLs built in this class.
     */
    public static String JXW_DETAILS = "http://api.juxiangwan.com/";

    /**
     * A complete endpoint address used as is, without the HOST prefix.
     */
    public static String PC_DD = "http://ifsapp.pceggs.com/IFS/SDK/SDK_PlayList.ashx";

    /**
     * Mutable global flag, true by default and not read anywhere in this class.
     */
    public static boolean showSimpleTask = true;

    //验证码
    public static String GET_CAPTCHA = HOST + "api/getCaptcha";

    //注册
    public static String REGISTER = HOST + "api/register";

    //登录
    public static String LOGIN = HOST + "api/login";

    //wechat登录
    public static String WECHAT_LOGIN = HOST + "api/wechatLogin";

    //手机登录
    public static String PHONE_LOGIN = HOST + "api/phoneLogin";

    //手机找回密码
    public static String FIND_PASSWORD = HOST + "api/findPassword";

    //发送手机验证码
    public static String SEND_PHONE_CODE = HOST + "api/sendPhoneCode";

    //手机注册
    public static String PHONE_REGISTER = HOST + "api/phoneRegister";

    //广告条
    public static String GET_BANNER = HOST + "api/getBanner";

    //获取游戏数据
    public static String GET_GAME = HOST + "api/getGameList";

    //获取游戏详情
    public static String GET_GAME_DETAIL = HOST + "api/getGameDetail";

    //获取任务列表
    public static String GET_TASK_LIST = HOST + "api/getTaskList";

    //登录以后获取用户信息
    public static String GET_USER_MESSAGE = HOST + "api/getUserMessage";

    //退出
    public static String EXIT = HOST + "api/logout";

    //设置支付宝
    public static String SET_ALIPAY = HOST + "api/setAlipay";

    //提交提现
    public static String PUT_MONEY = HOST + "api/putMoney";

    //获取提现列表
    public static String GET_TX_DETAIL = HOST + "api/getTxDetail";

    //获取金币明细数据
    public static String GET_GOLD_DETAILS = HOST + "api/getGoldDetail";

    //任务记录
    public static String GET_TASK_LOG = HOST + "api/getTaskLog";

    //设置密码
    public static String SET_PASSWORD = HOST + "api/setPassword";

    //发送手机短信
    public static String SMS_SEND = HOST + "api/smssend";

    //绑定手机
    public static String MOBILE_BIND = HOST + "api/mobileBind";

    //获取游戏分类
    public static String GET_GAME_CATE = HOST + "api/getGameCate";

    //获取任务分类
    public static String GET_TASK_CATE = HOST + "api/getTaskCate";

    //消息列表
    public static String GET_MESSAGE_LIST = HOST + "api/getMessageList";

    //设置已读消息
    public static String READ_MESSAGE = HOST + "api/readMessage";

    //关键字搜索
    public static String SEARCH = HOST + "api/search";

    //排行接口
    public static String GET_TOP = HOST + "api/getTop";

    //排行奖励
    public static String GET_TOP_AWARD = HOST + "api/getTopAward";

    //检查版本
    public static String GET_VERSION = HOST + "api/getVersion";

    //有米设置
    public static String GET_YOU_MI_SET = HOST + "api/getYoumiSet";

    //token检查
    public static String TOKEN_CHECK = HOST + "api/tokenCheck";

    //游戏金币
    public static String GET_GAME_GOLD = HOST + "api/getGameGold";

    //游戏链接
    public static String GET_GAME_LINK = HOST + "api/getGameLink";

    //邀请数据
    public static String GET_INVITE_DATA = HOST + "api/getInviteData";

    //邀请金币
    public static String GET_INVITE_GOLD = HOST + "api/getInviteGold";

    //任务详情
    public static String GET_TASK_DETAILS = HOST + "api/getTaskDetail";

    //任务详情链接
    public static String GET_TASK_LINK = HOST + "api/getTaskLink";

    //获取提交类型
    public static String GET_SUB_TYPE = HOST + "api/getSubType";

    //游戏排行奖励
    public static String GET_GAME_RANK_AWARD = HOST + "api/getGameRankAward";

    /**
     * 数据提交
     */
    public static String SUB_DATA = HOST + "api/subData";

    /**
     * 任务图片提交
     */
    public static String SUB_TASK_IMG = HOST + "api/subTaskImg";

    /**
     * 登录聚享玩
     */
    public static String LOGIN_JXW = HOST + "api/loginJxw";

    /**
     * 保存参与记录
     */
    public static String SAVE_PARTAKE_LOG = HOST + "api/savePartakeLog";

    /**
     * 获取参与记录
     */
    public static String GET_PARTAKE_LOG = HOST + "api/getPartakeLog";


    /**
     * 海报数据
     */
    public static String GET_POSTER_DATA = HOST + "api/getPosterData";
}

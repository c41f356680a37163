/*
 * Holds the server endpoint paths for the HTTP layer, along with a few login-type and payment-type
 * codes. Each path is a bare relative string such as "v1/user/login", with no scheme, host or
 * leading slash. The paths are grouped by the section banners: authorization, home, personal ("我")
 * and others. Every member is a const val, so Kotlin inlines its value into each call site, and a
 * changed value reaches callers only once they are recompiled. The object keeps no state and needs
 * no setup or call order.
 */
package com.github.velvevel.core.rxhttp.constant

object ApiConstant {

    /***********************************授权*********************************/

    const val SEND_AUTH_CODE = "v1/user/send-code"              //邮箱发送验证码
    const val REGISTER = "v1/user/email-reg"                    //邮箱注册
    const val LOGIN = "v1/user/login"                           //邮箱登录
    const val SMS_LOGIN = "v1/user/code-login"                  //邮箱验证码登录
    const val FIND_PWD = "v1/user/find-pwd"                     //找回密码
    const val WECHAT_LOGIN = "v1/user/wechat-login"             //微信验证登录
    const val CHECK_AD_UNLOCK = "v1/home/check-ad-unlock"      //判断是否是看广告解锁类型
    const val CHECK_PAY = "v1/user/check-pay"                   //查询支付结果


    /***********************************首页*********************************/

    const val HOME_INFO = "v1/home/info"                        //电视剧基本信息
    const val HOME_COLLECT = "v1/home/collect"                  //电视剧是否收藏
    const val HOME_CONTENT = "v1/home/content"                  //电视剧简介
    const val HOME_UNLOCK = "v1/home/unlock"                    //解锁
    const val HOME_COMMENT_LIST = "v1/home/comment-list"        //获取评论
    const val HOME_SEARCH = "v1/home/search"                    //搜索
    const val HOME_LIST = "v1/home/list"                        //列表
    const val HOME_HELP_LIST = "v1/home/help-list"                        //猜你喜欢列表
    const val HOME_SQUARE = "v1/home/square"                        //广场列表
    const val HOME_RANK = "v1/home/rank"                        //排行列表
    const val HOME_ACTIVITY = "v1/home/activity-list"           //活动•公告
    const val INVITE_TASK_CURRENT_TASK = "v1/home/invite-activity-task-info" //获取当前邀请活动任务进度
    const val INVITE_TASK_GET_CURRENT_REWARD = "v1/home/invite-activity-task-ask" //达标领取金币
    const val JOIN_INVITE_TASK = "v1/home/invite-activity-action" //参与邀请活动
    const val INVITE_TASK_REPORT_COMPLETE = "v1/home/invite-activity-report" //上报邀请任务完成
    const val HOME_BASE_INFO = "v1/home/base-info"              //首页信息
    const val HOME_SCORE = "v1/home/score"                      //评分
    const val HOME_VERSION = "v1/home/version"                  //版本
    const val TASK_LIST = "v1/task/list"                               //任务列表
    const val TASK_ASK = "v1/task/ask"                                 //领取任务
    const val TASK_AGREE_PRIVACY = "agree_privacy"                     //同意隐私协议
    const val TASK_GET_REWARDS = "v1/task/get-rewards"                 //领取任务奖励
    const val AD_CONFIG = "v1/home/ad-config"                   //假广告获取间隔次数
    const val RANK_LIST = "v1/home/rank-list"                   //排行榜列表
    const val CONFIRM_AD = "v1/home/ad-ask"                   //确认广告
    const val GAME_SHOP = "v1/game/shop"                   //读取商店游戏列表
    const val GAME_BUY = "v1/game/buy"                   //游戏购买
    const val SET_PV = "v1/home/set-pv"                   //设置游戏每个分类按钮红点
    const val VIDEO_TASK_INFO = "v1/home/withdrawal-info"       //视频任务说明
    const val REPORT_VIDEO_TASK = "v1/home/ask-video-task"   //上报视频任务
    const val RECEIVE_VIDEO_TASK_REWARD = "v1/home/get-withdrawal-coins" //看视频领取提现金币
    const val HOME_RECORD_COLLECT = "v1/home/record-collect"    //记录收藏
    const val HOME_RECORD = "v1/home/record"                    //浏览记录
    /**
     * HOME_RECORD_DELETE and RECORD_DEL hold the same string, so requests built from either go to
     * the same path. Editing one does not update the other.
     */
    const val HOME_RECORD_DELETE = "v1/home/record-del"         //删除记录
    const val RECORD_DEL = "v1/home/record-del"                 //删除记录
    const val VIDEO_LIST_BY_VIDEO = "v1/home/video-list-by-tag" //相同分类
    /**
     * The v1/home/pay-outs* paths here and the v1/user/withdraw-* paths in the next block are
     * different strings, so requests built from one family never reach the other's path.
     */
    const val WITHDRAW_TASK_BALANCE = "v1/home/pay-outs"        //提现
    const val WITHDRAWAL_INFO = "v1/home/pay-outs-info"         //提现首页信息
    const val WITHDRAWAL_TASK_RECORD = "v1/home/pay-outs-log"         //提现记录
    const val PLAY_REPORT = "v1/home/play-report"               //播放上报
    /**
     * Sending a danmu posts to the plain comment path, while HOME_COMMENT_LIST reads from
     * comment-list, so the two differ only by that suffix.
     */
    const val SEND_DANMU = "v1/home/comment"               //发送弹幕
    const val REPORT_OVER = "v1/home/report-over"               //上报结束
    const val CUSTOMER_LIST = "v1/home/customer"               //客服

    /***********************************我===========================*/

    const val AVATAR_LIST = "v1/home/avatar-list"               //默认头像
    const val UPDATE_INFO = "v1/user/update-info"               //更新用户信息
    const val USER_INFO = "v1/user/info"                        //获取用户信息
    const val USER_BUY_LIST = "v1/user/buy-list"                //观看记录
    const val USER_AGENT = "v1/user/agent"                      //获取用户推广码
    const val USER_BUY = "v1/user/buy"                          //购买记录
    const val MESSAGE_LIST = "v1/user/msg-list"                 //消息列表
    const val NOTICE_READ = "v1/user/msg-status"                //改变消息状态
    const val ORDER_LIST = "v1/user/order-list"                 //订单记录
    const val CREATE_ORDER = "v1/user/order"                    //创建订单
    const val GOOGLE_PAY_CHECK = "v1/user/play-verify"          //谷歌内购验证
    const val CONSUME_LIST = "v1/user/consume-list"             //消费列表
    const val USER_FEEDBACK = "v1/user/feedback"                //意见反馈
    const val UPLOAD_IMAGE = "v1/user/upload-img"               //上传头像
    const val DEL_NOTICE = "v1/user/del-msgs"               //批量删除通知
    const val AUTO_BUY = "v1/user/set-auto-buy"               //设置自动购买
    const val AGENT_APPLY_QUERY = "v1/user/agent-apply-query"    //查询代理申请进度
    const val AGENT_APPLY = "v1/user/agent-apply"                //申请代理
    const val AGENT_INCOME = "v1/user/income"                   //代理收益数据
    const val AGENT_TEAM = "v1/user/agent-user"                   //代理团队成员
    const val AGENT_LEVEL = "v1/user/agent-level"                //代理等级
    const val AGENT_BIND = "v1/user/agent-bind"                //绑定团队
    const val WITHDRAW_APPLY = "v1/user/withdraw-apply"                //申请提现
    const val WITHDRAW_LIST = "v1/user/withdraw-list"                //提现记录
    const val PAY_TYPE_LIST = "v1/home/pay-type"                //支付方式列表
    const val EXCHANGE_ASK = "v1/exchange/ask"    //免费领取


    /***********************************其他*********************************/
    const val FREE_LOGIN = "v1/user/free-login"             //免登录登录
    const val THIRD_LOGIN = "v1/user/third-login"              //第三方登录
    const val BIND_THIRD = "v1/user/bind"                    //绑定第三方登录（facebook）
    /**
     * These three are identifier and key strings rather than paths, so they must not be joined to
     * a base URL. Being const val, they are compiled into every class that reads them.
     */
    const val GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID"
    const val TWITTER_KEY = "YOUR_TWITTER_KEY"
    const val TWITTER_SECRET = "YOUR_TWITTER_SECRET"

    /**
     * The login type codes are the plain Ints 2, 3 and 4, and callers have to compare against
     * these exact values.
     */
    const val LOGIN_TYPE_GOOGLE = 2
    const val LOGIN_TYPE_FACEBOOK = 3
    const val LOGIN_TYPE_TWITTER = 4
    /**
     * The payment type codes are 0 and 1, which do not overlap the login codes 2 to 4, so a value
     * from one set cannot match a constant of the other.
     */
    const val GOOGLE_PAY_TYPE_RECHARGE: Int = 0 //充值
    const val GOOGLE_PAY_TYPE_VIP: Int = 1   //普通vip
}

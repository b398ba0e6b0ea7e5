/*
 * Shared values that the client threads compare against or send: service and message type strings
 * that RecvThread matches with equals against each datagram's header and body, result codes,
 * payment type keys, and periods in seconds. PingThread multiplies MESSAGE_PING_CLOCK by 1000, so
 * its value of 30 becomes a 30000 ms sleep between pings.
 */
package net.quatafen.tcp.constants;

public class Constants {
	public static final String PREFIX_ORDER = "11";

	/**
	 * The pattern letters give a 14-digit timestamp: four-digit year, then month, day, 24-hour
	 * hour, minute and second, with no separators.
	 */
	public static final String WECHATDATEFORMAT = "yyyyMMddHHmmss";

	public static final String WEIXIN_PAY_UNIFIED_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

	/**
	 * From here on the fields are not final, so any class may overwrite them at run time and every
	 * later reader sees the new value.
	 */
	public static String INDUSTRY_TYPE = "industry";
	public static String VIDEO_TYPE = "video";

	// 合作方请求返回跳转网址
	public static String REQUST_RETIRN_JUMP = "";

	// 消息应答
	public static String MESSAGE_TYPE_BACK = "back";
	// 消息回执
	public static String MESSAGE_TYPE_MESSAGE_BACK = "receipt";
	// 消息
	public static String MESSAGE_TYPE_MESSAGE = "message";
	// udp消息
	public static String MESSAGE_TYPE_UDP = "udpNat";
	// ping消息
	public static String MESSAGE_TYPE_PING = "ping";
	// 打洞成功消息
	public static String MESSAGE_TYPE_UDP_SUCCESS_HOLE_TO = "punchSuccess";
	// 预留回传打洞端口信息
	public static String MESSAGE_TYPE_UDP_SUCCESS_BACK_HOLE_TO = "backPunchSuccess";
	// 绑定消息
	public static String MESSAGE_TYPE_BIND = "bind";
	// 收到消息
	public static String MESSAGE_TYPE_RECEIVE = "receive";
	// 通知消息
	public static String MESSAGE_TYPE_NOTICE = "notice";
	// login消息
	public static String MESSAGE_TYPE_UDP_LOGIN = "login";
	// 打洞消息
	public static String MESSAGE_TYPE_UDP_PUNCH_HOLE_TO = "punch";
	// p2p连接状态请求显示
	public static String MESSAGE_TYPE_UDP_P2P_STATUS = "p2pStatus";
	// 超时打洞消息
	public static String MESSAGE_TYPE_UDP_PUNCH_DIG = "dig";
	// p2p连接成功反馈消息
	public static String MESSAGE_TYPE_UDP_P2P_STATUS_SUCESS = "p2pSuccess";
	// p2p连接失败反馈消息
	public static String MESSAGE_TYPE_UDP_P2P_STATUS_FAIL = "p2pFail";
	// udp消息服务器
	public static String UDP_SERVER_IP = "203.0.113.19";
	// udp消息服务器端口
	public static int UDP_SERVER_PORT = 7778;
	// p2p 打洞成功标识
	public static boolean UDP_P2P_STATUS = false;
	// p2p目的端口
	public static int UDP_P2P_TARGET_PORT = 0;
	// p2p目的地址
	public static String UDP_P2P_TARGET_IP = "";

	// udp消息语音数据类型
	public static String UDP_MESSAGE_DATA_TYPE_AUDIO = "audio";
	// 请求返回结果
	public static String RESULT_CODE_SUCCESS = "SUCCESS";
	public static String RESULT_CODE_FAIL = "FAIL";
	// 请求返回结果
	public static String RESULT_CODE_NONE = "NONE";
	public static String RESULT_CODE_OK = "OK";
	// 文件保存路径

	public static String FILE_SAVE_PATH = "d:/temp";

	// ping消息发送周期s
	public static long MESSAGE_PING_CLOCK = 30;
	// 消息层面ping消息检查周期
	public static long CHECK_MESSAGE_PING_CLOCK = 10;

	// udp 消息类型  
	public static String MESSAGE_TYPE_UDP_REQUEST = "request";
	/**
	 * This holds the same string as MESSAGE_TYPE_BACK, so an equals test against either constant
	 * matches both kinds.
	 */
	public static String MESSAGE_TYPE_UDP_BACK = "back";
	public static String MESSAGE_TYPE_UDP_EXCHANGE = "exchange";

	/**
	 * Payment result codes are digit strings, separate from the word-valued RESULT_CODE_ values
	 * above: 0 none, 1 success, 2 fail.
	 */
	public static String PAY_RESULT_CODE_SUCCESS = "1";
	public static String PAY_RESULT_CODE_FAIL = "2";
	public static String PAY_RESULT_CODE_NONE = "0";

	/**
	 * Each payment type key is followed by its display name.
	 */
	public static String PAY_TYPE_WECHAT = "wechat";
	public static String PAY_TYPE_NAME_WECHAT = "微信";
	public static String PAY_TYPE_ALIPAY = "alipay";
	public static String PAY_TYPE_NAME_ALIPAY = "支付宝";
}

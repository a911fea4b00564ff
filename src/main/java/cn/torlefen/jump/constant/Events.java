package cn.torlefen.jump.constant;

/**
 * Names of what the game reports to the publisher's analytics.
 */
public class Events {
	public static final String USER_INFO = "user_info";
	public static final String LEVEL_PREFIX = "level_";
	public static final String EVENT_ORDER = "order_";
	public static final String EVENT_PAY_SUCCESS = "pay_success_";
	public static final String EVENT_PAY_FAILED = "pay_failed_";
}

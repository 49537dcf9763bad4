package cn.melnetra.android.common.util;

/**
 * 令牌失效时经 EventBus 发出的事件
 */
public class OnTokenInvalidEvent {
}

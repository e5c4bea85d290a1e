package org.cocos2dx.utils.interfaces;

/**
 * 接口Action
 *
 * @param <R> 返回值类别
 * @param <P> 入参类别
 */
public interface Action<R, P> {
    R call(P param);
}

package org.cocos2dx.utils.interfaces;

/**
 * 接口Convertible
 *
 * @param <F> 源类别
 * @param <T> 目标类别
 */
public interface Convertible<F, T> {
    T convert(F source);
}

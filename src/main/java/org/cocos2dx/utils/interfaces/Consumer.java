package org.cocos2dx.utils.interfaces;

/**
 * 接口Consumer
 *
 * @param <T> 消费者类别
 */
public interface Consumer<T> {
    void accept(T t) throws Exception;
}

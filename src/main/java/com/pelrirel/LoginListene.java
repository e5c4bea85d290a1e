package com.pelrirel;

import java.io.Serializable;

public interface LoginListene extends Serializable {
    /**
     * 登陆接口
     * @param bcs
     * @param uuid
     */
    void loginLisetnerSuccess(String bcs, String uuid);

    /**
     * 错误接口
     * @param s
     */
    void loginLisetnerErro(String s);

}

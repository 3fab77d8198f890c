/*
 * Serializable base object whose errno defaults to -1 until assigned.
 */
package com.garrario.module_sign.data.pojo;

import java.io.Serializable;

public class BaseVo implements Serializable{
    public int errno = -1;

}

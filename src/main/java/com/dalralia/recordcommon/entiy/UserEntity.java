/*
 * Holds the user's token, numeric id and name in public fields, with no logic.
 */
package com.dalralia.recordcommon.entiy;

/**
 * 登录返回的用户信息
 */
public class UserEntity {
    public String token;
    public int id;
    public String name;
}

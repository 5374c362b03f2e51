package com.raltano.orm.example;

import com.raltano.orm.service.BaseService;

/**
 * 示例service，语句为User_get、User_list等
 */
public class UserService extends BaseService<User> {
}

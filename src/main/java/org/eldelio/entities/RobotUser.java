/*
 * A chat user whose name is lowercased before EaseUser receives it; a null name throws.
 */
package org.eldelio.entities;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 机器人
 */
public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}

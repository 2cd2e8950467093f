/*
 * Request parameter map that holds the form's avatarUrl under the key "avatar", filled in once at
 * construction.
 */
package com.lantevik.mianliao.register;

import java.util.HashMap;

class AvatarParamMap extends HashMap<String, String> {

  final RegisterForm info;

  AvatarParamMap(RegisterForm info) {
    super();
    this.info = info;
    this.put("avatar", info.avatarUrl);
  }
}

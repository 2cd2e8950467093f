/*
 * Holder of the answers collected across the registration screens, reached through a lazily
 * created singleton. clearInstance discards it, so the next getInstance starts with a blank form.
 * toParams flattens the account fields into string request parameters. avatarParams returns a
 * separate map only when an avatar path is set.
 */
package com.lantevik.mianliao.register;

import android.text.TextUtils;

import java.util.HashMap;

public class RegisterForm {

  /**
   * Intent extra key. When it is true, the choosers return a result to the caller instead of
   * advancing the signup flow.
   */
  public static final String EXTRA_EDIT = "edit";

  private static RegisterForm instance;

  public int schoolId;
  public String schoolName;
  public int departmentId;
  public String departmentName;
  public int startYear;

  public String username;
  public String password;
  /** The last username the server accepted as free. */
  public String checkedUsername;

  public String avatarUrl;
  public int gender;
  public String nickname;
  public String signature;
  public String email;

  public boolean avatarChanged;

  public static RegisterForm getInstance() {
    // Locking on the class makes concurrent first calls share a single new instance.
    synchronized (RegisterForm.class) {
      if (instance == null) {
        instance = new RegisterForm();
      }
    }
    return instance;
  }

  public static void clearInstance() {
    synchronized (RegisterForm.class) {
      instance = null;
    }
  }

  /**
   * Numbers go through String.valueOf, so unset ones are sent as "0"; unset string fields are put
   * in as null values.
   */
  public HashMap<String, String> toParams() {
    HashMap<String, String> paramMap = new HashMap<String, String>();
    paramMap.put("username", username);
    paramMap.put("password", password);
    paramMap.put("school_id", String.valueOf(schoolId));
    paramMap.put("department_id", String.valueOf(departmentId));
    paramMap.put("start_year", String.valueOf(startYear));
    paramMap.put("nick", nickname);
    paramMap.put("gender", String.valueOf(gender));
    paramMap.put("email", email);
    return paramMap;
  }

  public HashMap<String, String> avatarParams() {
    // TextUtils.isEmpty covers both null and empty, so either case yields no avatar map at all.
    return TextUtils.isEmpty(avatarUrl) ? null : new AvatarParamMap(this);
  }
}

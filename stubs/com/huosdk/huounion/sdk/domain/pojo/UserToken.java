// Stand-in for the channel's sign-in and payment SDK: a signed-in player's token.
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {
    public String cp_mem_id;
    public String cp_user_token;
    public AuthInfo authInfo = new AuthInfo();

    public static class AuthInfo {
        public boolean isAuthentication;
        public String birthday;
        public String realname;
        public String idNumber;
    }
}

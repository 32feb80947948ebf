// Stand-in for the channel's sign-in and payment SDK: a role's info, keeping what its setters get.
package com.huosdk.huounion.sdk.user;

public class HuoUnionUserInfo {
    private String event;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int roleVip;
    private int onlineTime;
    private String scene;
    private String axis;
    private String lastOperation;

    public void setEvent(String event) { this.event = event; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public void setServerName(String serverName) { this.serverName = serverName; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }

    public void setRoleVip(int roleVip) { this.roleVip = roleVip; }

    public void setOnlineTime(int onlineTime) { this.onlineTime = onlineTime; }

    public void setScene(String scene) { this.scene = scene; }

    public void setAxis(String axis) { this.axis = axis; }

    public void setLastOperation(String lastOperation) { this.lastOperation = lastOperation; }

    @Override
    public String toString() {
        return "HuoUnionUserInfo{event=" + event + ", serverId=" + serverId
                + ", serverName=" + serverName + ", roleId=" + roleId + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", roleVip=" + roleVip + ", onlineTime=" + onlineTime
                + ", scene=" + scene + ", axis=" + axis + ", lastOperation=" + lastOperation + "}";
    }
}

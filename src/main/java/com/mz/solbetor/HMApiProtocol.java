package com.mz.solbetor;

public class HMApiProtocol {
    //登录
    public static String LOGIN = "30003";
    //注册
    public static String REG="30002";
    //充值
    public static String PAY="30001";
    //游戏激活
    public static String AC_GAME="30000";
    //修改密码
    public static String MOD_PWD="30004";
    //绑定手机vcode
    public static String BIND_MOBILE_VCODE="30005";
    //绑定手机提交
    public static String BIND_MOBILE_SUBMIT="30006";
    //忘记密码，发送vcode
    public static String FORGOT_PWD_SEND_VCODE="30007";
    //忘记密码，修改
    public static String FORGOT_PWD_MOD="30008";
    public static String VIP_COST="10018";
    //Google Play充值
    public static String GPPAY_VAL="80009";
    //上传角色信息
    public static String ROLE_INFO = "30010";
}

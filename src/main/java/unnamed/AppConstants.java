/*
 * Process-wide mutable statics, read by the request client and the cache dialog among others.
 * Every value starts empty and is filled in at runtime.
 */
package unnamed;

/**
 * 全局常量与会话数据
 */
public class AppConstants {
    /** 服务器地址，启动时取自资源 base_url */
    public static String baseUrl = "";
    public static String token = "";
    public static String userId = "";

    // 阿里云OSS信息，由首页从服务器获取
    public static String ossEndpoint = "";
    public static String ossAccessKeyId = "";
    public static String ossAccessKeySecret = "";
    public static String ossBucket = "";
    public static String ossType = "";
    public static String ossImageDir = "";

    /** 拍照图片目录 */
    public static String photoDir = "";
    /** 压缩图片目录 */
    public static String compImgDir = "";
}

package unnamed;

/**
 * 底部菜单的种类：SAVE 图片菜单（保存/转存），REPORT 作品菜单（举报）
 */
public enum MenuType {
    SAVE, REPORT
}

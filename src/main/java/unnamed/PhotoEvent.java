package unnamed;

/**
 * 云相册变化事件：1 新增照片，2 删除照片，3 修改相册名称，4 移动/转存照片
 */
public class PhotoEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

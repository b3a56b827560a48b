/*
 * Write-only request body: setId takes the target album id, setIds the photo ids.
 */
package cyhc.com.ai_baby_family_android.model;

import java.io.Serializable;
import java.util.List;

/**
 * 移动照片的请求体：目标相册 id 与照片 id 集合
 */
public class MovePhoto implements Serializable {
    private String id;
    private List<String> ids;

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}

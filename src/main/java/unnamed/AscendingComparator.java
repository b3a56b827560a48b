/*
 * Orders photos by createTime compared as plain strings. With the fixed yyyy-MM-dd HH:mm:ss
 * layout, text order matches time order, and a null time sorts first as an empty string.
 */
package unnamed;

import cyhc.com.ai_baby_family_android.model.CloudPhoto;

import java.util.Comparator;

/**
 * 相册升序：按创建时间（yyyy-MM-dd HH:mm:ss）从早到晚
 */
public class AscendingComparator implements Comparator<CloudPhoto> {

    @Override
    public int compare(CloudPhoto a, CloudPhoto b) {
        String timeA = a.getCreateTime() == null ? "" : a.getCreateTime();
        String timeB = b.getCreateTime() == null ? "" : b.getCreateTime();
        return timeA.compareTo(timeB);
    }
}

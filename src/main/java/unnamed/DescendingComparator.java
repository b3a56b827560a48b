/*
 * Orders photos in the reverse of AscendingComparator's order by passing it the two arguments
 * swapped.
 */
package unnamed;

import cyhc.com.ai_baby_family_android.model.CloudPhoto;

import java.util.Comparator;

/**
 * 相册降序：按创建时间从晚到早
 */
public class DescendingComparator implements Comparator<CloudPhoto> {

    @Override
    public int compare(CloudPhoto a, CloudPhoto b) {
        return new AscendingComparator().compare(b, a);
    }
}

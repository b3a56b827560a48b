/*
 * Plain mutable holder with no validation: fields start as 0 and null, and any type value or
 * combination of photo and name is accepted.
 */
package unnamed;

/**
 * 用户信息修改事件：type 1 头像（photo），type 2 昵称（name）
 */
public class UserUpdateEvent {
    private int type;
    private String photo;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

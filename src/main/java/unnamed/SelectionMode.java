package unnamed;

/**
 * 操作模式
 */
public class SelectionMode {

    public final static int MODE_A = 1;
    public final static int MODE_B = 2;

    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}

package unnamed;

public interface PositionCallback {
    
    void accept(int position);
}

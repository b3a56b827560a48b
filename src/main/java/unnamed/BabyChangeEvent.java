package unnamed;

/**
 * 宝贝改变事件
 */
public class BabyChangeEvent {
}

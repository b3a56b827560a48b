package unnamed;

/**
 * ViewStyle 中的一项样式
 */
public class StyleItem {
}

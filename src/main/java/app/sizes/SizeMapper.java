package app.sizes;

/**
 * In SizeMapperImpl, codes 0 to 4 map to the same values as TINY to HUGE.
 */
public interface SizeMapper {

    /**
     * Получение значения для маппинга на основании размера
     */
    public int getSizeValue(Size2 size);

    /**
     * Получение маппинга на основании кода
     */
    public int getSizeValueForCode(int code);
}

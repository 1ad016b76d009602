/*
 * Maps a size to an integer either by Size2 constant or by numeric code; codes 0 to 4 follow the
 * enum order, so code 3 and BIG both give 30.
 */
package app.sizes;

public class SizeMapperImpl implements SizeMapper {

    @Override
    public int getSizeValue(Size2 size) {
        switch (size) {
            case TINY: return 10;
            case SMALL: return 15;
            case MEDIUM: return 20;
            case BIG: return 30;
            case HUGE: return 40;
            default: return 20;
        }
    }

    @Override
    public int getSizeValueForCode(int code) {
        switch(code) {
            case 0: return 10;
            case 1: return 15;
            case 2: return 20;
            case 3: return 30;
            case 4: return 40;
            // Any other code, such as -1 or 5, falls back to 20.
            default: return 20;
        }
    }
}

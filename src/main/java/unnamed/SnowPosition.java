package unnamed;

/** Start offset of one snowflake in the battery result animation. */
public class SnowPosition {
    public float x;
    public float y;

    public SnowPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}

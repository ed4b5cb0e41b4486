package u3ba2.u384c.u348c.u3d38.u115b;

/**
 * Stand-in for an option value of the image library, under the name the code uses (kept as
 * written).
 */
public class u799_2 {

    public static final u799_2 ӽ = new u799_2();
}

package u3ba2.u384c.u348c.u381b;

import u3ba2.u384c.u348c.u3d38.u115b.u799_2;

/**
 * Stand-in for the image library's request options, under the name the code uses (kept as
 * written): it holds the one option the code sets.
 */
public class u3ba2_2 {

    public u799_2 option;

    public u3ba2_2 ᱡ(u799_2 option) {
        this.option = option;
        return this;
    }
}

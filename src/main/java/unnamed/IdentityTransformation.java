package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public class IdentityTransformation<Z> implements ResourceConverter<Z, Z> {
    /**
     * One shared instance serves every Z; the unchecked cast holds because transform returns its
     * input unchanged.
     */
    private static  final IdentityTransformation<?> INSTANCE = new IdentityTransformation<>();

    @SuppressWarnings("unchecked")
    public static <Z> ResourceConverter<Z, Z> getInstance() {
        return (ResourceConverter<Z, Z>) INSTANCE;
    }

    @Override
    public Resource<Z> transform(Resource<Z> resource, Options options) {
        return resource;
    }
}

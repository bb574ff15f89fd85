/*
 * Wraps any non-null object as a Glide cache key. Equality and hashing go to the wrapped value,
 * while the disk-cache digest is fed the bytes of its toString() in the Key charset.
 */
package app.key;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {

    public final Object value;

    /**
     * Rejecting null here means equals, hashCode and the digest can use value without checks.
     */
    public ObjectKey(Object value) {
        if (value == null)
            throw new NullPointerException("Argument must not be null");

        this.value = value;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(value.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            ObjectKey objKey = (ObjectKey) obj;
            return value.equals(objKey.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + value +
                '}';
    }
}

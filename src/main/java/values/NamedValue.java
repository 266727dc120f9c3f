package values;

import com.google.gson.Gson;

/**
 * A string value with a name of its own kind (a token, a token type): shown and compared as the value.
 */
public abstract class NamedValue {
    public final String value;

    public NamedValue(String value) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException("The value must not be empty");
        }
        this.value = value;
    }

    public String toJson() {
        return new Gson().toJson(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return value.equals(((NamedValue) obj).value);
    }

    @Override
    public String toString() {
        return value;
    }
}

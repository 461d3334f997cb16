package unnamed;

/** Joins values into text. */
public class StringConcat {

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String concat(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}

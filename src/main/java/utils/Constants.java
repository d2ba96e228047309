package utils;

public class Constants {
    public static final Float[] floatValues = {};
}

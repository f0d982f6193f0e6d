package brisanor.cam;

class MetaTimeOffset
{
    // Number of leading characters skipped in the DateTimeOriginal value:
    static final Integer value = 11;
}

package PrineVel.BenchMark;

/**
 * Constants shared by the benchmark classes.
 */
public interface BenchConsts
{
    String copyright = "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Initial size of the buffers that benchmark results are written into.
     */
    int DEFAULT_STRING_BUFFER_SIZE = 1024;
}

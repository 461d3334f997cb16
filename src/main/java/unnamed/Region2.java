package unnamed;

/** The cloud the scan SDK talks to: China or international. */
public enum Region2 {
    CHN, INTL
}

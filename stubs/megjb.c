/* Stand-in for libmegjb, the native library of the carrier billing SDK, which can't be had: built so that CmgameApplication's System.loadLibrary("megjb") succeeds. */
int megjb_stub(void) { return 0; }

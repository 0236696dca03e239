package unnamed;
// Stand-in for the game engine's unchecked exception that carries a crash report.

public class ReportedException extends RuntimeException {
    private final CrashReport2 crashReport;

    public ReportedException(CrashReport2 crashReport) {
        this.crashReport = crashReport;
    }

    public CrashReport2 getCrashReport() {
        return this.crashReport;
    }
}

package unnamed;
// Stand-in for the game engine's paged button list (a settings page of sliders and toggles); holds the listener interface that the project's widgets report to.

public class WidgetRegistry {
    public interface SliderListener {
        void onValueChanged(int id, float value);

        void setBooleanValue(int id, boolean value);
    }
}

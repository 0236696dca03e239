package unnamed;
// Stand-in for the game engine's input action enum that the switch table ActionSwitchMap covers (moves, turns, jumps); no other file names it: the constants that table names.

public enum Action {
    WALK_LT, WALK_RT, WALK_UP, WALK_DN, PITCH_DN, PITCH_UP, TURN_LT, TURN_RT, STEER_LT, STEER_RT, KVF_LT, KVF_RT, KVZ_UP, KVZ_DN, JUMP, SNEAK, RUN;
}

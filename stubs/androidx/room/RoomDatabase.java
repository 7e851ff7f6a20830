// Stand-in for AndroidX Room's RoomDatabase under its readable name; all of it is in m_2.
package androidx.room;

public abstract class RoomDatabase extends m_2 {
}

/*
 * Holds one generic value, plus a set of subclasses that add nothing, so each subclass's type can
 * mark a different kind of message. ClickReadFragment posts a QuestionHolder carrying a Question
 * on AppEventBus, built with the chaining setter. Most subclasses carry an Object; QuestionHolder,
 * ClassInfoHolder, DeliveryHolder and StudentInfoHolder fix a concrete value type.
 */
package com.zalbevia.student.holder;

import com.zalbevia.student.manager.vo.InfoDelivery;
import com.zalbevia.student.response.ClassInfoResponse;
import com.zalbevia.student.response.StudentInfoResponse;
import com.zalbevia.student.response.vo.Question;

/**
 * Holder集合
 */
public class Holders {
    public static class Holder<T>{
        /**
         * The value is public, so it can be read or set directly as well as through the accessors.
         */
        public T value;

        public T getValue() {
            return value;
        }

        /**
         * Returns this for chaining, but as a raw Holder, so the result of new
         * QuestionHolder().setValue(q) has the type Holder, not QuestionHolder.
         */
        public Holder setValue(T value) {
            this.value = value;
            return this;
        }
    }

    /**
     * The empty subclasses tell messages apart only by their class.
     */
    public static class SettingsHolder extends Holder<Object>{

    }

    public static class ProfileHolder extends Holder<Object>{

    }

    public static class ReportHolder extends Holder<Object>{

    }

    public static class QuestionChangedHolder extends Holder<Object>{

    }

    public static class VideoUpdateHolder extends Holder<Object>{

    }

    public static class LrcTimeHolder extends Holder<Object>{

    }

    public static class NoticeHolder extends Holder<Object>{

    }

    public static class WeekHolder extends Holder<Object>{

    }
    public static class LessonHolder extends Holder<Object>{

    }
    public static class ShareSuccessHolder extends Holder<Object>{

    }
    /**
     * Typed to Question, so getValue returns a Question without a cast.
     */
    public static class QuestionHolder extends Holder<Question>{
    }

    public static class RecordHolder extends Holder<Object>{

    }

    public static class BookHolder extends Holder<Object>{

    }

    public static class QueueHolder extends Holder<Object>{

    }

    public static class PlaybackEndHolder extends Holder<Object>{

    }

    public static class PlaybackStartHolder extends Holder<Object>{
    }

    public static class PlayStateHolder extends Holder<Object>{

    }

    public static class PauseSongHolder extends Holder<Object>{

    }

    public static class ResumeSongHolder extends Holder<Object>{

    }

    public static class FeedbackHolder extends Holder<Object>{

    }

    public static class EventHolder extends Holder<Object>{

    }

    public static class KeyHolder extends Holder<Object>{

    }

    /**
     * Fixes the value type to ClassInfoResponse.
     */
    public static class ClassInfoHolder extends Holder<ClassInfoResponse>{

    }

    /**
     * Fixes the value type to InfoDelivery.
     */
    public static class DeliveryHolder extends Holder<InfoDelivery>{

    }

    /**
     * Fixes the value type to StudentInfoResponse.
     */
    public static class StudentInfoHolder extends Holder<StudentInfoResponse>{

    }
}

/*
 * Wraps member calls on MainViewModel and DataRepository as function objects that can be passed
 * wherever a Function0 or Function2 is expected. Each class takes its receiver as Any in the
 * constructor and stores it through FunctionReferenceImpl. It casts the receiver back on every
 * invoke, so a receiver of the wrong type fails only at call time. The ShowProgress classes take a
 * Boolean and an optional String and forward them to adjustProgress. The CurrentLine classes
 * return the selected offer, and CurrentSession returns the repository's session, which may be
 * null. Classes within each group have identical bodies.
 */
package app.repository

import app.model2.Line
import app.model2.WindSession
import app.storage.DataRepository
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound callable references to MainViewModel and DataRepository members.
class MainViewModelRefs {
    /**
     * Arity 2 matches the two arguments invoke takes. The name and JVM descriptor (Z is boolean,
     * then a String parameter, V is void) describe the member as setShowProgress, but invoke never
     * reads them and calls adjustProgress directly.
     */
    class ShowProgress1(p0: Any): FunctionReferenceImpl(2, p0, MainViewModel::class.java, "setShowProgress", "setShowProgress(ZLjava/lang/String;)V", 0), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any {
           // The Boolean cast throws if p1 is null or not a Boolean, while the String? cast lets
           // null through; for example, invoke(true, null) reaches adjustProgress(true, null).
           this.setShowProgress(p1 as Boolean, p2 as String?)
           // Returns Unit because Function2 here yields Any? and the forwarded call has no result.
           return Unit
        }

        /**
         * The receiver cast runs on each call, so the object given to the constructor must be a
         * MainViewModel or this throws.
         */
        fun setShowProgress(z: Boolean, s: String?) {
            (this.receiver as MainViewModel).adjustProgress(z, s)
        }
    }
    /**
     * Same behaviour as ShowProgress1; it differs only in being a separate class.
     */
    class ShowProgress2(p0: Any): FunctionReferenceImpl(2, p0, MainViewModel::class.java, "setShowProgress", "setShowProgress(ZLjava/lang/String;)V", 0), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any {
           this.setShowProgress(p1 as Boolean, p2 as String?)
           return Unit
        }

        fun setShowProgress(z: Boolean, s: String?) {
            (this.receiver as MainViewModel).adjustProgress(z, s)
        }
    }
    class ShowProgress3(p0: Any): FunctionReferenceImpl(2, p0, MainViewModel::class.java, "setShowProgress", "setShowProgress(ZLjava/lang/String;)V", 0), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any {
           this.setShowProgress(p1 as Boolean, p2 as String?)
           return Unit
        }

        fun setShowProgress(z: Boolean, s: String?) {
            (this.receiver as MainViewModel).adjustProgress(z, s)
        }
    }
    class ShowProgress4(p0: Any): FunctionReferenceImpl(2, p0, MainViewModel::class.java, "setShowProgress", "setShowProgress(ZLjava/lang/String;)V", 0), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any {
           this.setShowProgress(p1 as Boolean, p2 as String?)
           return Unit
        }

        fun setShowProgress(z: Boolean, s: String?) {
            (this.receiver as MainViewModel).adjustProgress(z, s)
        }
    }
    class ShowProgress5(p0: Any): FunctionReferenceImpl(2, p0, MainViewModel::class.java, "setShowProgress", "setShowProgress(ZLjava/lang/String;)V", 0), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any {
           this.setShowProgress(p1 as Boolean, p2 as String?)
           return Unit
        }

        fun setShowProgress(z: Boolean, s: String?) {
            (this.receiver as MainViewModel).adjustProgress(z, s)
        }
    }
    class ShowProgress6(p0: Any): FunctionReferenceImpl(2, p0, MainViewModel::class.java, "setShowProgress", "setShowProgress(ZLjava/lang/String;)V", 0), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any {
           this.setShowProgress(p1 as Boolean, p2 as String?)
           return Unit
        }

        fun setShowProgress(z: Boolean, s: String?) {
            (this.receiver as MainViewModel).adjustProgress(z, s)
        }
    }
    class ShowProgress7(p0: Any): FunctionReferenceImpl(2, p0, MainViewModel::class.java, "setShowProgress", "setShowProgress(ZLjava/lang/String;)V", 0), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any {
           this.setShowProgress(p1 as Boolean, p2 as String?)
           return Unit
        }

        fun setShowProgress(z: Boolean, s: String?) {
            (this.receiver as MainViewModel).adjustProgress(z, s)
        }
    }
    class ShowProgress8(p0: Any): FunctionReferenceImpl(2, p0, MainViewModel::class.java, "setShowProgress", "setShowProgress(ZLjava/lang/String;)V", 0), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any {
           this.setShowProgress(p1 as Boolean, p2 as String?)
           return Unit
        }

        fun setShowProgress(z: Boolean, s: String?) {
            (this.receiver as MainViewModel).adjustProgress(z, s)
        }
    }
    /**
     * Last of the nine identical ShowProgress variants; a change to the forwarding has to be made
     * in each of them to keep them equal.
     */
    class ShowProgress9(p0: Any): FunctionReferenceImpl(2, p0, MainViewModel::class.java, "setShowProgress", "setShowProgress(ZLjava/lang/String;)V", 0), Function2<Any?, Any?, Any?> {
        override fun invoke(p1: Any?, p2: Any?): Any {
           this.setShowProgress(p1 as Boolean, p2 as String?)
           return Unit
        }

        fun setShowProgress(z: Boolean, s: String?) {
            (this.receiver as MainViewModel).adjustProgress(z, s)
        }
    }

    /**
     * Arity 0 matches the parameterless invoke; the metadata names retrieveCurrentLine, but the
     * call goes to getSelectedOffer.
     */
    class CurrentLine1(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        /**
         * The narrower return type Line still satisfies Function0<Any?>, so callers holding the
         * Function0 see Any? and must cast the result to use it as a Line.
         */
        override fun invoke(): Line {
            // No argument is passed; the result comes from the receiver's selection at the moment
            // of the call, not at construction.
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }
    class CurrentLine2(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        override fun invoke(): Line {
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }
    class CurrentLine3(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        override fun invoke(): Line {
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }
    class CurrentLine4(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        override fun invoke(): Line {
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }
    class CurrentLine5(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        override fun invoke(): Line {
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }
    class CurrentLine6(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        override fun invoke(): Line {
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }
    class CurrentLine7(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        override fun invoke(): Line {
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }
    class CurrentLine8(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        override fun invoke(): Line {
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }
    class CurrentLine9(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        override fun invoke(): Line {
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }
    /**
     * Last of the ten identical CurrentLine variants; keep all bodies in step when changing one.
     */
    class CurrentLine10(p0: Any): FunctionReferenceImpl(0, p0, MainViewModel::class.java, "retrieveCurrentLine", "retrieveCurrentLine()Lit/dalvara/windmanager/model/main/Line;", 0), Function0<Any?> {
        override fun invoke(): Line {
            return (receiver as MainViewModel).getSelectedOffer();
        }
    }

    /**
     * Same arity-0 shape as CurrentLine, but bound to a DataRepository; the metadata names
     * getCurrentSession while the call goes to getSession.
     */
    class CurrentSession(p0: Any): FunctionReferenceImpl(0, p0, DataRepository::class.java, "getCurrentSession", "getCurrentSession()Lit/dalvara/windmanager/model/main/Session;", 0), Function0<Any?> {
        /**
         * Returns WindSession?, so unlike the CurrentLine classes a null result passes through and
         * callers must handle it.
         */
        override fun invoke(): WindSession? {
            // The session is read when invoke runs, not when the reference is built.
            return (receiver as DataRepository).getSession()
        }
    }
}

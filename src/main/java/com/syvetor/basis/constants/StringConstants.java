/*
 * Holds 81 public string constants, each produced once when the class is initialized by passing a
 * pair of byte arrays to StringDecryptor.decrypt. Nothing here is computed on demand: the first
 * active use of the class, such as reading any one field, runs every initializer in source order
 * before the value is returned. Callers share the resulting String objects. Because none of the
 * fields is a compile-time constant, readers fetch them at run time instead of having them copied
 * into their own class files.
 */
package com.syvetor.basis.constants;

import com.syvetor.vipgift.StringDecryptor;

/**
 * Has only static members, so callers reach the fields through the class name; the default
 * constructor the compiler adds creates an instance with no state of its own.
 */
public class StringConstants {
    /**
     * First initializer to run. Each argument is a new array built on this line, so decrypt gets
     * its own array instances on each call, and nothing it does to them can reach another field.
     * If decrypt throws for any field, class initialization fails with
     * ExceptionInInitializerError. Every later use of the class in the same class loader then
     * fails with NoClassDefFoundError, so a single failing pair disables all 81 constants.
     */
    public static final String decodedString01 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    /**
     * Runs only after decodedString01 has been assigned, because the JVM executes static field
     * initializers strictly top to bottom within one initialization pass.
     */
    public static final String decodedString02 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString03 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString04 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString05 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString06 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString07 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString08 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString09 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString10 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString11 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString12 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString13 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString14 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString15 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString16 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString17 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString18 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString19 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    /**
     * Being final, the reference cannot be reassigned after initialization, and a String cannot be
     * changed, so the value read here stays the same for the lifetime of the loaded class.
     */
    public static final String decodedString20 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString21 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString22 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString23 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString24 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString25 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString26 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString27 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString28 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString29 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString30 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString31 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString32 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString33 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString34 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString35 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString36 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString37 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString38 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString39 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    /**
     * The numeric suffix is only part of the name, since Java gives fields no index. Moving these
     * lines changes the order in which decrypt is called, but not which name holds which result.
     */
    public static final String decodedString40 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString41 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString42 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString43 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString44 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString45 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString46 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString47 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString48 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString49 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString50 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString51 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString52 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString53 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString54 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString55 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString56 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString57 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString58 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString59 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    /**
     * Reading this field alone still pays for all 81 decrypt calls, because initialization covers
     * the whole class rather than individual fields.
     */
    public static final String decodedString60 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString61 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString62 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString63 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString64 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString65 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString66 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString67 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString68 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString69 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString70 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString71 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString72 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString73 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString74 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString75 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString76 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString77 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString78 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString79 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    public static final String decodedString80 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});

    /**
     * Last initializer. Once it returns, the class is fully initialized and every field here is
     * visible to all threads, since the JVM's class-initialization lock orders these writes before
     * any other thread's first use of the class.
     */
    public static final String decodedString81 = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
}
